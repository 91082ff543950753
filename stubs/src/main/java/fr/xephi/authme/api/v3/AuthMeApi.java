// Stand-in for AuthMe's API entry point; the hook only takes hold of it.
package fr.xephi.authme.api.v3;

public class AuthMeApi {
    private static final AuthMeApi INSTANCE = new AuthMeApi();

    public static AuthMeApi getInstance() {
        return INSTANCE;
    }
}
