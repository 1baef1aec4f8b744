package appcontrollers;

/**
 * Where the app reaches the school's API: every request is one POST to api_url. The default points
 * at this machine, where the API stand-in (stubs/api) listens; -Dapi_url=... points it elsewhere.
 */
public class appconfig {
    public static String api_url = System.getProperty("api_url", "http://127.0.0.1:8080/api");
}
