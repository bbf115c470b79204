// Stand-in for the third-party de.t68.utils.keyboard library: keyboard layouts by language.
package de.t68.utils.keyboard;

import java.util.HashMap;

public class LanguageMap extends HashMap<Object, KeyboardLayout> {
}
