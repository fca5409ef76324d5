package my.zaldeZo;

/**
 * Ids for XML resources. Values are inlined wherever they are used.
 */
public final class R$xml {
    public static final int file_paths = 2132017152;
    public static final int network_security_config = 2132017153;
}
