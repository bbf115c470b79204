// Stand-in for the maker's ro.deversoft.utils.noarch library: one HTTP call of a chain, as read from JSON.
package ro.deversoft.utils.noarch.url;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class UrlConfig {

    public enum Method { GET, HEAD, POST }

    private String name;
    private String url;
    private Method method;
    private String useHeadersFrom;
    private Map<String, String> requestHeaders = new HashMap<String, String>();
    private Map<String, String> headersRewriteRules = new HashMap<String, String>();
}
