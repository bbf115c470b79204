package unnamed;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import lombok.SneakyThrows;

public class DbfTableWriter extends DBFWriter {

    /** The fields are built by the program itself: a bad one is a programming error, not a checked one. */
    @Override
    @SneakyThrows
    public void setFields(DBFField[] fields) {
        super.setFields(fields);
    }
}
