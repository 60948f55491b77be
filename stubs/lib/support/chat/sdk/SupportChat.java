// Stand-in for the support chat SDK the code names support.chat.sdk (not served here; the chat service is not
// rebuilt): SupportChat records that a session was started and the user details it is given, and does nothing else.
// Test hook: Session.isStarted(), User.getEmail(), User.getName(), User.getPhone() read back what was given.
package support.chat.sdk;

public final class SupportChat {

    public static final class Session {

        private static boolean started;

        public static void start() {
            started = true;
        }

        public static boolean isStarted() {
            return started;
        }
    }

    public static final class User {

        private static String email;
        private static String name;
        private static String phone;

        public static void setEmail(String email) {
            User.email = email;
        }

        public static void setName(String name) {
            User.name = name;
        }

        public static void setPhone(String phone) {
            User.phone = phone;
        }

        public static String getEmail() {
            return email;
        }

        public static String getName() {
            return name;
        }

        public static String getPhone() {
            return phone;
        }
    }
}
