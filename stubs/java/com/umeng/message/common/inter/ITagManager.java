// Stand-in for the Umeng push SDK's tag result.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
