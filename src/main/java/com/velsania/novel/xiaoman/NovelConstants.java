/*
 * Two string code constants, "1" and "2", implicitly public static final.
 */
package com.velsania.novel.xiaoman;

/**
 * 常量: 小满小说使用
 */
public interface NovelConstants {
    String codeOne = "1";
    String codeTwo = "2";
}
