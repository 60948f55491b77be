/*
 * Eagerly created singleton whose only state is one mutable set of LibraryVersion entries, handed
 * out live rather than copied.
 */
package com.google.firebase.libraryinfo;

import java.util.HashSet;
import java.util.Set;

public class HeartbeatController {

   private static final HeartbeatController INSTANCE = new HeartbeatController();

   /**
    * LibraryVersion does not override equals or hashCode, so two entries with the same name and
    * version are both kept.
    */
   private final Set<LibraryVersion> heartbeats = new HashSet<>();

   public static HeartbeatController getInstance() {
      return INSTANCE;
   }

   public Set<LibraryVersion> getHeartbeats() {
      return heartbeats;
   }
}
