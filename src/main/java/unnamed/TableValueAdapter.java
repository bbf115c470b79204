package unnamed;

public interface TableValueAdapter extends TableModelHandler {
}
