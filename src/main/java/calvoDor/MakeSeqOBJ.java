package calvoDor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import libs.Util;

import sequences.FastaByteUtil;

//Create the sequence zip, the chromosome sizes and the N regions files

public class MakeSeqOBJ {
	public static void main(String[] args) {
		
		if (args.length == 0){
			System.out.println("\nUsage: java -jar MakeSeqObj.jar input-fasta-file \n");
			System.out.println("An output file will be generate with the same name and extension .zip \n");
			System.exit(1);
		}
		String directory = args[0];
		String extension = "fa";
		
		if(args.length > 1){
			extension = args[1];
		}
		boolean overwrite = false;
		if(args.length > 2){
			// Only "true", in any case, enables overwriting.
			overwrite = Boolean.parseBoolean(args[2]);
		}

		// Yields the path itself if it is a file, else the directory plus its direct
		// subdirectories; each entry gets its own outputs beside it.
		List<File> dirList = getDirRecursive(directory);

		for(File dir: dirList){
			String parentDir = "";
			// A bare relative name has no parent, so outputs go to the working directory.
			if(dir.getParent() != null){
				parentDir = dir.getParent() + File.separator;
			}
			String temp = parentDir + "temp";
			List<File> fileList = getFiles(dir.getAbsolutePath(), extension);
			String outFile = parentDir + Util.getFileBaseName(dir.getName()) + ".zip";	
			String chromSize = parentDir + Util.getFileBaseName(dir.getName()) + ".chromSize";
			String nfile = parentDir + Util.getFileBaseName(dir.getName()) + ".N";
			if(!new File(outFile).exists() || overwrite){
				// Removed only when the zip is built; a skipped zip keeps them.
				new File(chromSize).delete();
				new File(nfile).delete();
				for(File file: fileList){
					System.out.println("Converting: " + file.getName());
					FastaByteUtil.readWriteFastaByteUCMFasta(file.getAbsolutePath(), temp, outFile);
					// Both derived files are regenerated from the zip after every input file.
					FastaByteUtil.writeChromLengths(outFile, chromSize);
					FastaByteUtil.writeNruns(outFile, nfile);
				}
			}else{
				System.out.println(outFile + " exists - skipping");
			}
			new File(temp).delete();
		}
	}
	
	/**
	 * Method to get a list of files from a path. If the path is a file then the 
	 * pathlist will contain only that File
	 * @param path file or directory to look in
	 * @param pattern file name ending to match
	 * @return the matching files
	 */
	public static List<File>getFiles(String path, String pattern){
		List<File> pathList = new ArrayList<File>();
		File chrPath = new File(path);
		if(chrPath.isFile()){
			pathList.add(chrPath);
			return pathList;
		}
		for (File file: chrPath.listFiles()){
			// Matches any name ending in the pattern, so "fa" also takes "x.mfa".
			if(file.getName().endsWith(pattern) && file.isFile()){
				pathList.add(file);
			}
		}
		return pathList;
	}
	
	public static List<File>getDirRecursive(String path){
		List<File> pathList = new ArrayList<File>();
		if(new File(path).isFile()){
			pathList.add(new File(path));
			return pathList;
		}
		File chrPath = new File(path);
		if(!chrPath.exists()){
			System.out.println(path + " does not exist!!!");
			System.out.println();
			return pathList;
		}
		if(chrPath.isDirectory()){
			pathList.add(chrPath);
		}
		for (File file: chrPath.listFiles()){
			if(file.isDirectory()){
				pathList.add(file);
			}
		}
		return pathList;
	}

}
