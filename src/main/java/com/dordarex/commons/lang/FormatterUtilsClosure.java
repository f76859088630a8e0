/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dordarex.commons.lang;

class FormatterUtilsClosure {
}
