// Stand-in for OkGo (com.lzy.okgo): upload progress type (progress is not reported).
package com.lzy.okgo.model;

public class Progress {
}
