// Stand-in for the vendor keep-alive library's activity utilities (com.activityutil), served by no registry:
// the type of the context-like object its callbacks are handed.
package com.activityutil;

public interface ContextLike {
}
