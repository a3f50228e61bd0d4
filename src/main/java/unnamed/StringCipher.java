package unnamed;

/**
 * 字符串加解密接口
 *
 */
public interface StringCipher {

    /**
     * 加密
     *
     * @param content 加密内容
     * @param pwd 加密密钥
     *
     * @return 返回密文
     */
    String encrypt(String content, String pwd);

    /**
     * 解密
     *
     * @param content 解密内容
     * @param pwd 解密密钥
     *
     * @return 明文
     */
    String decrypt(String content, String pwd);

    /**
     * 校验
     *
     * @param content 校验内容
     * @param pwd 校验密钥
     *
     * @return 是否相等
     */
    boolean verify(String content, String pwd);

}
