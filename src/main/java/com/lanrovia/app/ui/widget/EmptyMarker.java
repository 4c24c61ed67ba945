/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.lanrovia.app.ui.widget;

class EmptyMarker {}
