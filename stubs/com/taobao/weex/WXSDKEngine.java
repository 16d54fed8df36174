// Stand-in for the Weex runtime's WXSDKEngine (com.taobao.weex), which no registry here serves:
// only the module base that Audio extends. It loads no script and registers nothing.
package com.taobao.weex;

public class WXSDKEngine {

    /** A native module the host can tell that its page has gone away. */
    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
