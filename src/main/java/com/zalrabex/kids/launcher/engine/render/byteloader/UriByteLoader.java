/*
 * Turns an image location string into its raw bytes, and returns null whenever nothing could be
 * read. loadBytes picks a source by prefix: http and https addresses go to downloadBytes over
 * HttpURLConnection, while file: URIs and bare paths go to readFile. Both readers copy the whole
 * stream into a ByteArrayOutputStream, log failures and close their streams in finally blocks.
 * SkipInputStream wraps a stream so that skip keeps going until it reaches the requested count or
 * the end of the stream.
 */
package com.zalrabex.kids.launcher.engine.render.byteloader;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class UriByteLoader implements ByteLoader {

  private static final String TAG = UriByteLoader.class.getSimpleName();

  private static final int BUFFER_SIZE = 8 * 1024; // 8 Kb

  @Override
  public byte[] loadBytes(String imageUri) {
    byte[] bytes = null;
    if (imageUri != null) {
      if (imageUri.trim().toLowerCase().startsWith("http")) {
        bytes = downloadBytes(imageUri);
      } else if (imageUri.trim().toLowerCase().startsWith("file:")) {
        try {
          // A file: URI is converted through java.net.URI, so escapes such as %20 are decoded into
          // the real path.
          File file = new File(new URI(imageUri));
          if (file.exists() && file.canRead())
            bytes = readFile(file);
        } catch (URISyntaxException e) {
          Log.e(TAG, "Error in read from file - " + imageUri + " : " + e);
        }
      } else {
        // Any other string is treated as a plain filesystem path.
        File file = new File(imageUri);
        if (file.exists() && file.canRead())
          bytes = readFile(file);
      }
    }
    return bytes;
  }

  private byte[] readFile(File file) {
    byte[] bitmapBytes = null;
    if (file != null) {
      FileInputStream read = null;
      try {
        read = new FileInputStream(file);
        
        ByteArrayOutputStream bos = new   ByteArrayOutputStream();   
           
        // Copies in 1 KB chunks; the loop ends when read returns -1 at end of file.
        byte[] buff = new byte[1024];               
        int readsize =   -1;               
        while ((readsize = read.read(buff))   !=   -1) {   
          bos.write(buff, 0, readsize);   
        }   
           bitmapBytes = bos.toByteArray(); 
      } catch (Exception e) {
        Log.e(TAG, "Error in read from file - " + file + " : " + e);
      } finally {
        if (read != null) {
          try {
            read.close();
          } catch (IOException e) {
          }
        }
      }
    }
    return bitmapBytes;
  }

  private byte[] downloadBytes(String imageUri) {
    HttpURLConnection conn = null;
    SkipInputStream in = null;
    byte[] bitmapBytes = null;
    try {
      URL url = new URL(imageUri);

      conn = (HttpURLConnection) url.openConnection();
      in = new SkipInputStream(new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE));
      
      ByteArrayOutputStream bos = new   ByteArrayOutputStream();
      
      int b;
      // Reads one byte at a time; the BufferedInputStream underneath keeps this from reaching the
      // network for every byte.
      while ((b = in.read()) != -1){
        bos.write(b);
      }
      bitmapBytes = bos.toByteArray();  

    } catch (IOException e) {
      Log.e(TAG, "Error in downloadBitmap - " + imageUri + " : " + e);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
      try {
        if (in != null) {
          in.close();
        }
      } catch (final IOException e) {
      }
    }
    return bitmapBytes;
  }

  public class SkipInputStream extends FilterInputStream {
    public SkipInputStream(InputStream in) {
      super(in);
    }

    @Override
    public long skip(long n) throws IOException {
      long m = 0L;
      // Loops because a single skip may move fewer bytes than asked. The total actually skipped is
      // returned, and it is less than n only at end of stream.
      while (m < n) {
        long skipped = in.skip(n - m);
        if (skipped == 0L) {
          // skip made no progress: read one byte to detect the end of the stream
          if (read() < 0)
            break;
          // The byte just read counts as skipped. For example, with n=3 and the inner skip stuck
          // at 0, the loop reads three single bytes.
          skipped = 1L;
        }
        m += skipped;
      }
      return m;
    }
  }
}
