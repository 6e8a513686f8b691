package blob.dialogs;

import blob.color.ColorUtil;
import blob.container.Container;
import blob.context.Context;
import blob.css.CssDocument;
import blob.dialog.Dialog;
import blob.geom.PointF;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.Layout;
import blob.layout.LayoutBuilder;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

/**
 * Shows that something is under way: a message, and a bar filled to the progress or, while the
 * progress is unknown, a block running along it.
 */
public final class ProgressDialog extends Dialog {
    private final Bar bar;
    private final Label message = new Label(context, "", 0);

    public ProgressDialog(Context context) {
        super(context);
        bar = new Bar(context);
        setContent(new Container(context, message) {
            {
                addChild(bar);
            }

            private Layout column() {
                LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
                column.add(message);
                column.add(bar);
                return column.build();
            }

            @Override
            public PointF getPreferredSize() {
                return column().getPreferredSize();
            }

            @Override
            protected void layout() {
                column().setBounds(posX, posY, width, height);
            }
        });
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        dismissible = cancelable;
    }

    public void setIndeterminate(boolean indeterminate) {
        bar.indeterminate = indeterminate;
    }

    /** The progress from 0 to 1. */
    public void setProgress(float progress) {
        bar.progress = progress;
    }

    static final class Bar extends Widget {
        boolean indeterminate;
        float progress;
        private float phase;
        private final float background, fill;

        Bar(Context context) {
            super(context);
            CssDocument.Section section = palette.skin.getRule("input").section;
            background = ColorUtil.parse(section.getValue("background-color"));
            fill = ColorUtil.parse(palette.skin.getRule("button enabled").section.getValue("background-color"));
        }

        @Override
        public PointF getPreferredSize() {
            bounds.y = Dimens.lineHeight;
            return bounds;
        }

        @Override
        public void update() {
            phase = (phase + 0.01f) % 1f;
        }

        @Override
        protected void layout() {
        }

        @Override
        public void draw(Renderer renderer, float alpha) {
            renderer.setPackedColor(background);
            renderer.drawTexture(batch, posX, posY, width, height);
            renderer.setPackedColor(fill);
            if (indeterminate) {
                float block = width / 4;
                renderer.drawTexture(batch, posX + phase * (width - block), posY, block, height);
            } else {
                renderer.drawTexture(batch, posX, posY, width * Math.min(1f, Math.max(0f, progress)), height);
            }
        }

        @Override
        public boolean onTouchDown(float x, float y, int button) {
            return false;
        }

        @Override
        public void onTouchDragged(float x, float y) {
        }

        @Override
        public void onTouchUp(float x, float y, int button) {
        }
    }
}
