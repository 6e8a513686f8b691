package blob.ui;

public interface ClickListener {
    void onClick(int id);
}
