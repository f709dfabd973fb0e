/*
 * Plain enum of native ad styles; StyleNull is declared first.
 */
package com.welvelio.adsplugin.ads;

public enum NativeStyle {
    StyleNull, Style1, Style2, Style3, Style4, StyleForTranslate
}
