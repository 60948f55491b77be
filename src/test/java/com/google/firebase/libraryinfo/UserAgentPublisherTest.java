/*
 * Checks that the user-agent string lists each registered library as name/version. The runtime
 * runs component work inline through Runnable::run, gets no registrars, and is given two version
 * components plus the publisher.
 */
package com.google.firebase.libraryinfo;

import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UserAgentPublisherTest {

    @Test
    public void userAgentListsEveryRegisteredVersion() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                LibraryVersionRegistry.create("fire-core", "20.2.0"),
                LibraryVersionRegistry.create("zenrono", "1.7.2"),
                UserAgentPublisher.component());

        String userAgent = runtime.get(UserAgentSource.class).getUserAgent();

        // The user agent is passed as the failure message, so a failed check prints it.
        assertTrue(userAgent, Arrays.asList(userAgent.split(" ")).containsAll(Arrays.asList("fire-core/20.2.0", "zenrono/1.7.2")));
    }
}
