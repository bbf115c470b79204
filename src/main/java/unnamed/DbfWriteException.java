package unnamed;

import com.linuxense.javadbf.DBFException;

public class DbfWriteException extends DBFException {
}
