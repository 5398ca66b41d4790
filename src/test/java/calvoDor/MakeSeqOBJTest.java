/*
 * Runs MakeSeqOBJ.main on FASTA input in a fresh temporary folder and checks the zip, chromSize
 * and N files written beside it. The expected outputs show each directory's .fa files merged into
 * one zip named after that directory, with b.txt's record left out.
 */
package calvoDor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MakeSeqOBJTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates parent folders so nested names like "g/sub/c.fa" can be written.
	 */
	private String write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	private String read(String name) throws Exception {
		return Files.readString(new File(tmp.getRoot(), name).toPath());
	}

	private void convertFolder() throws Exception {
		write("g/a.fa", ">chr1 first one\nacgtNN\nnacg\n>chr2\nACnn\n");
		write("g/b.txt", ">x\nAAAA\n");
		write("g/sub/c.fa", ">s\nGGNA\n");
		MakeSeqOBJ.main(new String[]{new File(tmp.getRoot(), "g").getPath()});
	}

	private String entries(String name) throws Exception {
		String text = "";
		try(ZipFile zip = new ZipFile(new File(tmp.getRoot(), name))){
			for(ZipEntry entry: Collections.list(zip.entries())){
				text += entry.getName() + "=" + new String(zip.getInputStream(entry).readAllBytes()) + " ";
			}
		}
		return text;
	}

	@Test
	public void zipHoldsUpperCaseRecordsNamedByFirstWord() throws Exception {
		convertFolder();
		// chr1's two lines join into ten upper-case bases, named by the header's first word.
		assertEquals("chr1=ACGTNNNACG chr2=ACNN ", entries("g.zip"));
		assertEquals("s=GGNA ", entries("g/sub.zip"));
	}

	@Test
	public void chromSizeHoldsLengths() throws Exception {
		convertFolder();
		assertEquals("chr1\t10\nchr2\t4\n", read("g.chromSize"));
		assertEquals("s\t4\n", read("g/sub.chromSize"));
	}

	@Test
	public void nFileHoldsRunsOfN() throws Exception {
		convertFolder();
		// Ends are exclusive: chr1's NNN at 4 to 6 gives 4 and 7, and chr2's trailing NN closes at
		// its length 4.
		assertEquals("chr1\t4\t7\nchr2\t2\t4\n", read("g.N"));
		assertEquals("s\t2\t3\n", read("g/sub.N"));
	}

	@Test
	public void skipKeepsOutputsAndOverwriteRebuildsThem() throws Exception {
		String fasta = write("x.fa", ">a\nACGT\n");
		MakeSeqOBJ.main(new String[]{fasta});
		write("x.fa", ">a\nAC\n");
		// With "false" the old length 4 stays; "TRUE" shows the flag ignores case.
		MakeSeqOBJ.main(new String[]{fasta, "fa", "false"});
		assertEquals("a\t4\n", read("x.chromSize"));
		MakeSeqOBJ.main(new String[]{fasta, "fa", "TRUE"});
		assertEquals("a\t2\n", read("x.chromSize"));
	}
}
