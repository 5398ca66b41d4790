package libs;

public class Util {
	/**
	 * @param name a file name
	 * @return the name without its last extension, or the name itself if it has none
	 */
	public static String getFileBaseName(String name){
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}
}
