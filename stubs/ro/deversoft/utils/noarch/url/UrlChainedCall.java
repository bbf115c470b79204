// Stand-in for the maker's ro.deversoft.utils.noarch library: HTTP calls made one after the other.
package ro.deversoft.utils.noarch.url;

import java.util.List;

import lombok.Getter;

@Getter
public class UrlChainedCall {

    private List<UrlConfig> callChain;
}
