/*
 * Declares the package-scoped permission name as a constant string.
 */
package br.com.evmevex.autoescolaisabella;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="br.com.evmevex.autoescolaisabella.permission.C2D_MESSAGE";
    }
}
