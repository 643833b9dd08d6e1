package air.dk.cerm.Leddegigt;

/**
 * A small class that prints the application version to stdout.
 */
public class GetVersionCode {

	public static void main(String[] args) {
		// The only output, with no prefix, so stdout holds just the version string.
		System.out.println("1.1.7");
	}

}
