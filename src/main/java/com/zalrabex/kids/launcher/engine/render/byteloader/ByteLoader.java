/*
 * Contract for turning an image URI string into its raw bytes.
 */
package com.zalrabex.kids.launcher.engine.render.byteloader;

public interface ByteLoader {
  byte[] loadBytes(String imageUri);
}
