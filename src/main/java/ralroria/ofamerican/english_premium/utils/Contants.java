/*
 * Holds shared values as public static final fields.
 */
package ralroria.ofamerican.english_premium.utils;

/**
 * Fixed values: the key of the encoded database columns and the API addresses.
 */
public class Contants {
    /**
     * Its 32 ASCII characters give 32 UTF-8 bytes, the key length AES256Cipher needs for AES-256.
     */
    public static final String KEY_CIPHER = "k7Qm2Vx9Lp4Rt8Zw1Nc6Hs3Jd5Fg0ByT";

    public static final String API_FIRST_LOAD = "https://v2.dictionary-api.example/api/first-load";
    public static final String API_COLLOCATIONS_DETAIL = "https://v2.dictionary-api.example/api/collocations/detail";
    public static final String API_CULTURE_DETAIL = "https://v2.dictionary-api.example/api/culture/detail";
}
