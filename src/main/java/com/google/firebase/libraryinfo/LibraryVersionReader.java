package com.google.firebase.libraryinfo;

import runtime.RuntimeVersion;

public final class LibraryVersionReader {

   // Returns null when the runtime library is not on the classpath
   public static String getRuntimeVersion() {
      try {
         return RuntimeVersion.CURRENT.toString();
      } catch (NoClassDefFoundError noClassDefFoundError) {
         return null;
      }
   }
}
