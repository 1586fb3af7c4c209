// Stand-in for OkGo (com.lzy.okgo): cache modes. REQUEST_FAILED_READ_CACHE keeps the last good body in memory
// and hands it to onCacheSuccess when the network fails; the others go to the network only.
package com.lzy.okgo.cache;

public enum CacheMode { DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE }
