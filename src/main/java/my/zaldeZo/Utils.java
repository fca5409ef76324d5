package my.zaldeZo;

public class Utils
{
}
