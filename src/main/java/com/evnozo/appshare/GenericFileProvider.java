/*
 * Declares an empty subclass of android.support.v4.a.b that adds no members of its own.
 */
package com.evnozo.appshare;

public class GenericFileProvider extends android.support.v4.a.b {
}
