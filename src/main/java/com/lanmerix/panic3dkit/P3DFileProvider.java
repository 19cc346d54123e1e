/*
 * Subclasses FileProvider without adding anything, so it behaves exactly like FileProvider.
 */
package com.lanmerix.panic3dkit;

import androidx.core.content.FileProvider;

public class P3DFileProvider extends FileProvider {
}
