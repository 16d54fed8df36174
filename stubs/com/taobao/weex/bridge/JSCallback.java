// Stand-in for the Weex runtime's JSCallback: a page script function handed to a module method.
package com.taobao.weex.bridge;

/**
 * Lacks invoke, which Weex's JSCallback also declares.
 */
public interface JSCallback {
    /** Passes data to the script function and keeps it for later calls. */
    void invokeAndKeepAlive(Object data);
}
