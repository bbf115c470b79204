package unnamed;

import com.linuxense.javadbf.DBFField;

public class DbfFieldDef extends DBFField {
}
