package sequences;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

//Keeps FASTA records in a zip, one upper-case entry per sequence, and derives the sizes and N runs from it

public class FastaByteUtil {
	/**
	 * Adds the FASTA file's records to the zip, each named by its header's first word,
	 * replacing an entry of the same name; the new zip is written to temp first.
	 */
	public static void readWriteFastaByteUCMFasta(String fastaFile, String temp, String zipFile){
		Set<String> names = new HashSet<>();
		try(BufferedReader in = new BufferedReader(new FileReader(fastaFile));
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))){
			for(String line; (line = in.readLine()) != null;){
				if(line.startsWith(">")){
					String name = line.substring(1).split("\\s")[0];
					names.add(name);
					out.putNextEntry(new ZipEntry(name));
				}else if(!names.isEmpty()){
					out.write(line.trim().toUpperCase().getBytes());
				}
			}
			if(new File(zipFile).exists()){
				try(ZipFile old = new ZipFile(zipFile)){
					for(ZipEntry entry: Collections.list(old.entries())){
						if(names.add(entry.getName())){
							out.putNextEntry(new ZipEntry(entry.getName()));
							old.getInputStream(entry).transferTo(out);
						}
					}
				}
			}
			out.close();
			Files.move(Path.of(temp), Path.of(zipFile), StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	// One "name TAB length" line per sequence in the zip.
	public static void writeChromLengths(String zipFile, String chromSizeFile){
		try(ZipFile zip = new ZipFile(zipFile); Writer out = new FileWriter(chromSizeFile)){
			for(ZipEntry entry: Collections.list(zip.entries())){
				out.write(entry.getName() + "\t" + entry.getSize() + "\n");
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	// One "name TAB start TAB end" line per run of N, 0-based and end exclusive.
	public static void writeNruns(String zipFile, String nFile){
		try(ZipFile zip = new ZipFile(zipFile); Writer out = new FileWriter(nFile)){
			for(ZipEntry entry: Collections.list(zip.entries())){
				InputStream in = new BufferedInputStream(zip.getInputStream(entry));
				long start = -1, pos = 0;
				for(int base = 0; base != -1; pos++){
					base = in.read();
					if(base == 'N' && start < 0){
						start = pos;
					}else if(base != 'N' && start >= 0){
						out.write(entry.getName() + "\t" + start + "\t" + pos + "\n");
						start = -1;
					}
				}
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
