/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.quameza.base.util;

public class EmptyHolder {

}
