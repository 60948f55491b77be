/*
 * Builds dependency-injection components that add a LibraryVersion to a shared set. The version is
 * either a fixed string or one computed from the Context when the component is created.
 */
package com.google.firebase.libraryinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionRegistry {

   public static Component<?> create(String libraryName, String libraryVersion) {
      return Component.intoSet(LibraryVersion.create(libraryName, libraryVersion), LibraryVersion.class);
   }

   public static Component<?> createWithContext(String libraryName, VersionExtractor<Context> versionExtractor) {
      // The extractor runs only when the container builds this component, after the required
      // Context dependency has been resolved.
      return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> LibraryVersion.create(libraryName, versionExtractor.extract(container.get(Context.class)))).build();
   }

   public interface VersionExtractor<T> {
      String extract(T data);
   }
}
