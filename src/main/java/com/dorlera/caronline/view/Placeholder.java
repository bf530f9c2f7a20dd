/*
 * Empty public class with no fields or methods, holding neither state nor behavior.
 */
package com.dorlera.caronline.view;

public class Placeholder {
}
