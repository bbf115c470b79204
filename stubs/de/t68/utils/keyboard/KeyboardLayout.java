// Stand-in for the third-party de.t68.utils.keyboard library: the key labels of one language.
package de.t68.utils.keyboard;

public class KeyboardLayout {

    public final String[] keys;

    public KeyboardLayout(String... keys) {
        this.keys = keys;
    }
}
