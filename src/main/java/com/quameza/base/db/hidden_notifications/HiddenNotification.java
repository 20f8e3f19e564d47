/*
 * Room entity for the notification table, one row per stored notification, with package name,
 * title, content and a checked flag. addUnlisted merges freshly read rows into an existing list
 * without duplicating uids.
 */
package com.quameza.base.db.hidden_notifications;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "notification")
public class HiddenNotification {

    /**
     * 0 marks an unsaved object; the insert binds it through nullif(?, 0) so SQLite assigns the
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @ColumnInfo(name = "package_name")
    private String packageName;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "content")
    private String content;

    /**
     * Stored as a NOT NULL INTEGER column named checked, 1 for true and 0 for false.
     */
    private boolean checked;

    /**
     * Adds each row whose uid the list does not hold yet, after the entries already there.
     */
    public static void addUnlisted(List<HiddenNotification> list, List<HiddenNotification> rows) {
        // Each row is checked against the list as it grows, so duplicates within rows are dropped
        // too. Example: list uids [1, 2] and rows [2, 3, 3] give [1, 2, 3]. Unsaved rows all have
        // uid 0, so after the first one is added, later ones are skipped.
        for (HiddenNotification row : rows) {
            boolean listed = false;
            for (HiddenNotification shown : list) {
                // Compares uid only; the other fields of a listed entry are left unchanged.
                if (shown.getUid() == row.getUid()) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                list.add(row);
            }
        }
    }

    public String getContent() {
        return content;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
