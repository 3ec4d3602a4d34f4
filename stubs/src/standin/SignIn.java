// A plain stand-in for the sign-in service (not rebuilt): any 11-digit phone number signs in.
package standin;

public final class SignIn {
    private SignIn() {
    }

    public static boolean signIn(String phone) {
        return phone != null && phone.matches("[0-9]{11}");
    }
}
