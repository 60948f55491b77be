package com.google.firebase.libraryinfo;

import kotlin.KotlinVersion;

public final class LibraryVersionReader {

   // Returns null when the runtime library is not on the classpath
   public static String getRuntimeVersion() {
      try {
         // Referencing KotlinVersion loads the class here, so a missing Kotlin runtime throws
         // NoClassDefFoundError inside this try.
         return KotlinVersion.CURRENT.toString();
      } catch (NoClassDefFoundError noClassDefFoundError) {
         return null;
      }
   }
}
