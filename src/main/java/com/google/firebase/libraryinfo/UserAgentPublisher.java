/*
 * Publishes a user-agent string made of name/version pairs. The component collects every
 * registered LibraryVersion, and the constructor formats them once. Each getUserAgent call then
 * appends any heartbeat entries from HeartbeatController in the same format.
 */
package com.google.firebase.libraryinfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentSource {

   private final String userAgentString;
   private final HeartbeatController heartbeatController;
   
   UserAgentPublisher(Set<LibraryVersion> libraryVersions, HeartbeatController heartbeatController) {
      this.userAgentString = buildAgentString(libraryVersions);
      this.heartbeatController = heartbeatController;
   }

   public static Component<UserAgentSource> component() {
      return Component.builder(UserAgentSource.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> {
         return new UserAgentPublisher(container.setOf(LibraryVersion.class), HeartbeatController.getInstance());
      }).build();
   }

   /**
    * Joins the entries as name/version in set iteration order, with single spaces between them and
    * none at the end. For example, a 1.0 and b 2.1 give "a/1.0 b/2.1", and an empty set gives an
    * empty string.
    */
   private static String buildAgentString(Set<LibraryVersion> libraryVersions) {
      StringBuilder agentStringBuilder = new StringBuilder();
      Iterator<LibraryVersion> versionsIterator = libraryVersions.iterator();

      while (versionsIterator.hasNext()) {
         LibraryVersion libraryVersion = versionsIterator.next();
         agentStringBuilder.append(libraryVersion.getName()).append('/').append(libraryVersion.getVersion());
         if (versionsIterator.hasNext()) {
            agentStringBuilder.append(' ');
         }
      }

      return agentStringBuilder.toString();
   }

   @Override
   public String getUserAgent() {
      Set<LibraryVersion> heartbeats = this.heartbeatController.getHeartbeats();
      // With no heartbeats the cached string is returned unchanged; otherwise the formatted
      // heartbeat entries follow it after one space.
      return heartbeats.isEmpty() ? this.userAgentString : this.userAgentString + ' ' + buildAgentString(this.heartbeatController.getHeartbeats());
   }
}
