package ej.pap.mock.device;

import ej.pap.Platform;
import ej.pap.mock.Properties;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MockLUN 
{   
	/**
	 * Keys are built as prefix plus kind plus id, for example "ej.pap.platform.lun.size.2".
	 */
	public static final String LUN_START_PROPERTY = "ej.pap.platform.lun.";
	public static final String LUN_END_SECTOR_PROPERTY = "sector."; 
	public static final String LUN_END_SIZE_PROPERTY = "size."; 
	public static final String LUN_END_READONLY_PROPERTY = "readonly."; 
	public static final String LUN_END_FILE_PROPERTY = "file."; 
	public static final String LUN_END_FILE_PROPERTY_USE = "file.use.";
	/**
	 * Erased bytes are written as zero.
	 */
	public static final byte ERASE_VALUE = 0x00;
	 
	public final int id;
	public final int nbSectors;
	public final int sectorSize;
	public final boolean readOnly;
	private File backingFile;
	private int position; 
	
	public MockLUN(int id) 
	{
		this.id = id;
		// Missing sector or size properties give 0, which makes the backing file empty, so every
		// transfer returns 0.
		this.nbSectors = Properties.get(LUN_START_PROPERTY + LUN_END_SECTOR_PROPERTY + id, 0);
		this.sectorSize = Properties.get(LUN_START_PROPERTY + LUN_END_SIZE_PROPERTY + id, 0);
		readOnly = Properties.get(LUN_START_PROPERTY + LUN_END_READONLY_PROPERTY + id, false);
	}
	
	public void initialize()
	{
		File f;
		try 
		{
			f = getFile();
		} 
		catch (IOException e) 
		{
			backingFile = null;
			return;
		}

		backingFile = f;
	}
	
	public int nbSectors() 
	{
		return this.nbSectors;
	}
	
	/**
	 * @return #size of a sector in bytes.
	 */
	public int sectorSize() 
	{
		return this.sectorSize;
	}
	
	/**
	 * @return <code>true</code> if the LUN is ready to use
	 */
	public boolean ready() 
	{
		return (backingFile != null);
	}

	/**
	 * @return <code>true</code> if the LUN cannot be written
	 */
	public boolean readOnly() 
	{
		return readOnly;
	}

	/**
	 * Sector bounds are not checked; any sector is valid once the file exists.
	 */
	public boolean valid(int sector) 
	{
		return ready();
	}

	/**
	 * @param sector
	 * @param nb
	 * @return the number of erased sectors
	 */
	public int erase(int sector, int nb) 
	{
		if (!ready() || readOnly()) 
		{
			return 0;
		}

		RandomAccessFile raf = null;
		try 
		{
			raf = new RandomAccessFile(backingFile, "rw");

			// For example, sector 3 with 512-byte sectors starts at byte 1536. The int product can
			// overflow for large values.
			int startBytePos = sector * sectorSize();
			int len = clampToFile(raf, startBytePos, nb * sectorSize());

			if (len <= 0) 
			{
				return 0;
			}

			raf.seek(startBytePos);

			for (int i = len; --i >= 0;) 
			{
				raf.write(ERASE_VALUE);
			}

			// A partial last sector counts as one, so 700 bytes with 512-byte sectors gives 2.
			return len / sectorSize() + (len % sectorSize() > 0 ? 1 : 0);
		} 
		catch (IOException ex) 
		{
		} 
		finally 
		{
			closeQuietly(raf);
		}

		return 0;

	}

	/**
	 * @param sector
	 * @param buf
	 * @param off
	 * @param len
	 * @return the number of bytes read
	 */
	public int readArray(int sector, byte[] buf, int off, int len) 
	{
		open(sector, false);
		return readInto(buf, off, len);
	}

	/**
	 * @param sector
	 * @param buf
	 * @param off
	 * @param len
	 * @param write
	 * @param check
	 * @return the number of bytes written or checked
	 */
	public int writeArray(int sector, byte[] buf, int off, int len, boolean write, boolean check) 
	{
		open(sector, true);
		return basicWrite(buf, off, len, write, check);
	}

	/**
	 * This only sets the byte position that later array calls start from; it always returns true.
	 */
	public boolean open(int sector, boolean write) 
	{
		position = sector * sectorSize();
		return true;
	}

	/**
	 * @param buf
	 * @param off
	 * @param len
	 * @param write
	 * @param check
	 * @return the number of bytes written or checked
	 */
	public int writeArray(byte[] buf, int off, int len, boolean write, boolean check) 
	{
		return basicWrite(buf, off, len, write, check);
	}

	/**
	 * @param buf
	 * @param off
	 * @param len
	 * @return the number of bytes read
	 */
	public int readArray(byte[] buf, int off, int len) 
	{
		return readInto(buf, off, len);
	}

	/**
	 * Nothing is buffered, so there is nothing to flush.
	 */
	public int flush(boolean write, boolean check) 
	{
		return 0;
	}

	
	
	// ==========================================================================
	// helpers 
	// ==========================================================================

	protected int basicWrite(byte[] buf, int off, int len, boolean write, boolean check) 
	{
		if (!ready()) 
		{
			return 0;
		}

		// A check-only call is allowed on a read-only LUN.
		if (write && readOnly()) 
		{
			return 0;
		}

		RandomAccessFile raf = null;

		try 
		{
			raf = new RandomAccessFile(backingFile, "rw");

			len = clampToFile(raf, position, len);

			if (len <= 0) 
			{
				return 0;
			}

			raf.seek(position);
			// The position advances by the clamped length even when write and check are both
			// false, and then 0 is returned.
			position += len;

			int writtenData = 0;

			if (write) 
			{
				raf.write(buf, off, len);
				writtenData = len;
			}
			else if(check) 
			{
				for (int i = len; --i >= 0;) 
				{
					int val = raf.read();
					if (val == -1) 
					{
						break;
					}
					// For a check, the result counts matching bytes, not the bytes compared.
					writtenData += ((byte) val == buf[off++]) ? 1 : 0;
				}
			}

			return writtenData;
		} 
		catch (IOException ex) 
		{
			return 0;
		} 
		finally 
		{
			closeQuietly(raf);
		}
	}

	private int readInto(byte[] buf, int off, int len) 
	{
		if (!ready()) 
		{
			return 0;
		}

		RandomAccessFile raf = null;

		try 
		{
			raf = new RandomAccessFile(backingFile, "r");

			len = clampToFile(raf, position, len);

			if (len <= 0) 
			{
				return 0;
			}

			raf.seek(position);
			int r = raf.read(buf, off, len);
			if (r == -1) 
			{
				return 0;
			}

			position += r;
			return r;
		} 
		catch (IOException ex) 
		{
			return 0;
		} 
		finally 
		{
			closeQuietly(raf);
		}

	}

	/**
	 * The length is trimmed to the end of the file; a start at or past the end gives 0.
	 */
	private int clampToFile(RandomAccessFile raf, int pos, int len) throws IOException 
	{
		long end = raf.length();
		if (pos >= end) 
		{
			len = 0;
		}
		else if (pos + len >= end) 
		{
			len = (int) (end - pos);
		}
		return len;
	}

	private void closeQuietly(Closeable res) 
	{
		if (res == null) 
		{
			return;
		}
		try 
		{
			res.close();
		} 
		catch (IOException ex) 
		{
		}
	}
		
	/**
	 * Return the file used to simulate a lun.
	 * 
	 * @return The file used to simulate a lun.
	 * @throws IOException
	 */
	protected File getFile() throws IOException
	{
        String tmpDir = System.getProperty("java.io.tmpdir");
        String platform = System.getProperty(Platform.PLATFORM_NAME_PROPERTY);
        
		String file = tmpDir + File.separator + platform + ".lun."+id+".bin" ;
		String lunFileName = file;
		
		// A custom file name is used only when the "file.use." flag is "true".
		if(Properties.get(LUN_START_PROPERTY + LUN_END_FILE_PROPERTY_USE + id, false))
		{
			lunFileName = Properties.get(LUN_START_PROPERTY + LUN_END_FILE_PROPERTY + id, file);
		}

		boolean created = false;

		String fileName = lunFileName;
		int i = 1;
		// For example, 8 sectors of 512 bytes need a 4096-byte file.
		int fileSize = nbSectors * sectorSize;
		
		do 
		{
			File f = new File(fileName);
			if (f.exists()) 
			{
				// When the name is taken by a directory, ".1", ".2" and so on are appended until a
				// free or usable name is found.
				if (!f.isFile()) 
				{
					fileName = lunFileName + '.' + i++;
				} 
				else 
				{
					if (f.length() != fileSize) 
					{
						// A file of the wrong size is deleted and recreated on the next pass,
						// losing its contents. A file that cannot be deleted leaves the LUN not ready.
						if (!f.delete())
						{
							throw new IOException("Cannot delete " + f);
						}
					} 
					else 
					{
						created = true;
					}
				}
			} 
			else 
			{
				try (RandomAccessFile raf = new RandomAccessFile(f, "rws"))
				{
					raf.setLength(fileSize);
				}
				created = true;
			}
		} 
		while (!created);
		return new File(fileName);
	}
}
