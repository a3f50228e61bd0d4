package com.x.s.lockscreen;

public interface Dismissible {
    void close();
}
