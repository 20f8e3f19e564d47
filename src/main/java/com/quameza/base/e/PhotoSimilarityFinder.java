/*
 * Groups photos whose thumbnails look alike by an average hash. Each photo's micro thumbnail is
 * shrunk to 8 by 8 and turned into gray values, and each cell becomes 1 when it is at or above the
 * mean, giving a 64-bit fingerprint stored on the photo. findSimilarGroups then compares
 * fingerprints by Hamming distance and pulls close matches out of the list into groups of two or
 * more.
 */
package com.quameza.base.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.quameza.base.similarphotos.entry.Group;
import com.quameza.base.similarphotos.entry.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSimilarityFinder {

    /**
     * Changes the caller's list: fingerprints are written into its photos, and each photo matched
     * to an earlier one is removed from it.
     */
    public static List<Group> findSimilarGroups(Context context, List<Photo> photoList) {
        addFingerprints(context, photoList);
        List<Group> result = new ArrayList<>();
        int i = 0;
        while (i < photoList.size()) {
            Photo p1 = photoList.get(i);
            List<Photo> tmpList = new ArrayList<>();
            tmpList.add(p1);
            // ++i starts the scan just after p1 and also advances the outer loop, so each
            // remaining photo anchors one pass.
            for (int j = ++i; j < photoList.size(); j++) {
                Photo p2 = photoList.get(j);
                int distance = hammingDistance(p1.getFinger(), p2.getFinger());
                // Fewer than 5 of 64 bits differing counts as similar; each photo is compared only
                // with p1, not with the other matches.
                if (distance < 5) {
                    tmpList.add(p2);
                    photoList.remove(p2);
                    // Removing p2 shifts later photos left, so j steps back to test the one that
                    // moved into its slot; in [A, B, C], removing B puts C at index 1, and j
                    // returns to 1.
                    j--;
                }
            }

            if (tmpList.size() > 1) {
                Group group = new Group();
                group.setPhotoList(tmpList);
                result.add(group);
            }
        }
        return result;
    }

    private static void addFingerprints(Context context, List<Photo> photoList) {
        for (Photo p : photoList) {
            Bitmap original = MediaStore.Images.Thumbnails.getThumbnail(
                    context.getContentResolver(),
                    p.getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            // A photo with no thumbnail keeps whatever fingerprint it already had and still takes
            // part in grouping.
            if (original == null) {
                continue;
            }
            int newWidth = 8;
            float widthScalar = (float) newWidth / original.getWidth();
            int newHeight = 8;
            float heightScalar = (float) newHeight / original.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(widthScalar, heightScalar);
            // The matrix scales the whole bitmap to 8 by 8 without filtering, the size
            // toGrayscaleMatrix reads.
            Bitmap resized = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
            long hash = computeHash(resized);
            p.setFinger(hash);
            original.recycle();
            resized.recycle();
        }
    }

    private static long computeHash(Bitmap resized) {
        double[][] matrix = toGrayscaleMatrix(resized);
        double avg = computeAverage(matrix);
        return packBits(matrix, avg);
    }


    private static long packBits(double[][] matrix, double average) {
        int a = matrix[0].length;
        int b = matrix.length;
        byte[] result = new byte[a * b];
        for (int i = 0; i < a; i++) {
            for (int j = 0; j < b; j++) {
                // Cells are flattened row by row into result[i * b + j]; for the 8 by 8 matrix, a
                // and b are both 8.
                if (matrix[i][j] >= average) {
                    result[i * b + j] = 1;
                } else {
                    result[i * b + j] = 0;
                }
            }
        }
        long highBits = 0;
        long lowBits = 0;
        // Bit i comes from cell 63 - i. For example, i = 0 puts cell 63 into bit 0 of lowBits, and
        // i = 32 puts cell 31 into bit 0 of highBits before the high half moves up 32.
        for (int i = 0; i < 64; i++) {
            if (i < 32) {
                lowBits += ((long) result[63 - i] << i);
            } else {
                highBits += ((long) result[63 - i] << (i - 32));
            }
        }
        highBits <<= 32;

        return highBits + lowBits;
    }

    private static double computeAverage(double[][] matrix) {
        int a = matrix[0].length;
        int b = matrix.length;
        double sum = 0;
        for (int i = 0; i < a; i++) {
            for (int j = 0; j < b; j++) {
                sum += matrix[i][j];
            }
        }

        // For example, a sum of 1000 over 64 cells gives 15.625.
        return sum / (a * b);
    }

    private static double[][] toGrayscaleMatrix(Bitmap resized) {
        double[][] matric = new double[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // getPixel takes x then y, so matric[i][j] holds column i, row j.
                matric[i][j] = toGrayValue(resized.getPixel(i, j));
            }
        }
        return matric;
    }

    private static double toGrayValue(int color) {
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = color & 0xff;
        // For example, pure red at 255 gives 76.5.
        return red * .3 + green * .59 + blue * .11;
    }

    // The number of 1 bits in f1 XOR f2.
    private static int hammingDistance(long f1, long f2) {
        int dist = 0;

        long val = f1 ^ f2;

        while (val != 0) {
            dist++;
            // Clears the lowest 1 bit of val.
            val &= val - 1;
        }

        return dist;
    }
}
