// Stand-in for the AIR runtime's Java API: the runtime loads an FREExtension.
package com.adobe.fre;

public interface FREExtension {

    FREContext createContext(String contextType);

    void initialize();

    void dispose();
}
