package app.graph.edit;

import V.P.BaseView;
import V.P.Renderer;
import V.P.ViewFactory;
import V.P.ViewRegistry;
import V.P.ViewSizing;
import V.geom.Insets2;
import V.io.UnsupportedVersionException;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Handles the rectangle bounds and manipulation of node views.
 */
public class NodeBounds extends BaseView implements ViewBounded{

    /**
     * Defaults: visible, not auto-sized, 100 by 80, zero margins and 15 padding on each side.
     */
    private boolean visible = true;
    private boolean autoSize;
    private boolean dirty;
    private double width = 100;
    private double height = 80;
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    private double paddingLeft = 15;
    private double paddingRight = 15;
    private double paddingTop = 15;
    private double paddingBottom = 15;
    
    /**
     * Set while the kit updates this view inside calcBounds, so a nested calcBounds call from the
     * kit does nothing.
     */
    private boolean updating;
    private BoundsAdjuster boundsAdjuster;

    /**
     * Creates a new NodeBounds view.
     */
    public NodeBounds() {
        setVisible(true);
    }

    /**
     * Creates a new NodeBounds view from the given view.
     */
    public NodeBounds(ViewFactory vz) {
        super(vz);

        if (vz instanceof BaseView) {
            copyFrom((BaseView) vz);
        }
        if (vz instanceof NodeBounds) {
            getVisible((NodeBounds) vz);
        }
    }

    /**
     * Copies the state of a given view.
     */
    protected void copyFrom(BaseView vh) {

        // The view stays hidden during the copy. Visibility is restored last, and only from a
        // NodeBounds source, so copying from any other view leaves it hidden.
        setVisible(false);

        super.copyFrom(vh);

        if (vh instanceof NodeBounds) {
            NodeBounds bv = (NodeBounds) vh;

            // Each of setMargins and setPadding triggers a kit update when a kit is present.
            setMargins(bv.getMargins());
            setPadding(bv.getPadding());
            setWidth(bv.getWidth());
            setHeight(bv.getHeight());
            // This runs after width and height, so enabling auto size clamps the copied size to
            // the minimum.
            setAutoSize(bv.isAutoSize());
            setVisible(bv.isVisible());
        }
    }

    /**
     * Returns the default handler map with the handlers of this view added.
     */
    public static Map registerHandlers() {
        // Each handler type is loaded by name once and cached in a static field. A missing class
        // fails with NoClassDefFoundError.
        Map result = getDefaultHandlers().createMap();
        Renderer r = new Renderer();
        RendererHandler adjusterRenderer = new RendererHandler(r);
        BoundsHandler defaultRenderer = new BoundsHandler();

        result.put((kType != null) ? kType : (kType = loadClass("V.P.V.K")),
                defaultRenderer);
        result.put((dPType != null) ? dPType : (dPType = loadClass("V.P.dP")),
                defaultRenderer);
        result.put((axType != null) ? axType : (axType = loadClass("V.P.AX")),
                defaultRenderer);

        result.put((pqType != null) ? pqType : (pqType = loadClass("V.P.Pq")),
                adjusterRenderer);
        result.put((puType != null) ? puType : (puType = loadClass("V.P.PU")),
                adjusterRenderer);
        result.put((xType != null) ? xType : (xType = loadClass("V.P.x")),
                adjusterRenderer);

        result.put((pfType != null) ? pfType : (pfType = loadClass("V.P.Pf")),
                adjusterRenderer);

        return result;
    }

    /**
     * Lets the kit update this view (marking it dirty) before the bounds
     * are calculated; guarded against reentrant calls.
     */
    @Override
    public void calcBounds(Rectangle2D bounds) {
        // A nested call made while updating skips super.calcBounds too and leaves bounds
        // untouched.
        if (!updating) {
            if (registry.kit != null) {
                setDirty(true);

                try {
                    updating = true;
                    registry.kit.updateBounds(this);
                } finally {
                    updating = false;
                }
            }

            super.calcBounds(bounds);
        }
    }

    /**
     * @return Returns true if the view is visible.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Returns a new instance of <code>NodeBounds</code> that is a copy of
     * the given view.
     */
    public ViewFactory createCopy(ViewFactory g) {
        return new NodeBounds(g);
    }

    /**
     * Enables or disables auto sizing.
     */
    public void setAutoSize(boolean enabled) {
        // Nothing happens when the state does not change. Enabling raises width and height to the
        // sizing minimum and applies them to the frame. Disabling takes width and height from the
        // current frame. In both cases the view is marked dirty and updated.
        if (autoSize != enabled) {
            autoSize = enabled;

            if (enabled) {
                ViewSizing sizing = getSizing();

                if (sizing != null) {
                    // For example, a stored 100 by 80 with a minimum of 120 by 60 becomes 120 by
                    // 80.
                    double min_width = sizing.getMinimumSize().getWidth();
                    double min_height = sizing.getMinimumSize().getHeight();

                    if (width < min_width) {
                        width = min_width;
                    }

                    if (height < min_height) {
                        height = min_height;
                    }
                }
                
                super.setFrame(this.x, this.y, width, height);
            } else {
                width = this.frameWidth;
                height = this.frameHeight;
            }

            setDirty(true);
            updateView();
        }
    }

    /**
     * Returns the bounds as a rectangle. If the dirty flag is set, the kit
     * updates the bounds first.
     * @return Returns the bounds of the view.
     */
    @Override
    public Rectangle2D.Double getBounds() {
        // Without a kit, a dirty view returns its stored bounds unchanged.
        if (isDirty() && registry.kit != null) {
            registry.kit.updateBounds(this);
            this.updateView();
        }

        return super.getBounds();
    }

    /**
     * Returns the margin insets.
     * @return the margin values that should be placed around the node.
     */
    public Insets2 getMargins() {
        // A new Insets2 is built on every call, so changing the result does not change the view.
        return new Insets2(marginLeft, marginTop,
                marginRight, marginBottom);
    }

    /**
     * Returns the padding insets.
     */
    public Insets2 getPadding() {
        return new Insets2(paddingLeft, paddingTop,
                paddingRight, paddingBottom);
    }

    /**
     * Creates a new default strategy.
     */
    public static Strategy createStrategy() {
        return new DefaultStrategy();
    }

    /**
     * Returns the BoundsAdjuster of this view while the registry has a kit,
     * otherwise the inherited listener.
     */
    @Override
    public BoundsListener getBoundsListener() {
        // While a kit is present one adjuster is kept and reused. Losing the kit drops it, so a
        // later kit gets a new adjuster.
        if (registry.kit != null) {
            if (boundsAdjuster == null) {
                boundsAdjuster = new BoundsAdjuster(this);
            }
        } else {
            boundsAdjuster = null;
            return super.getBoundsListener();
        }

        return boundsAdjuster;
    }

    /**
     * Sets the padding of the node.
     * @param padding the padding to apply to the node when calculating its
     * size.
     */
    public void setPadding(Insets padding) {
        setPadding(new Insets2(padding));
    }

    /**
     * Sets the padding of the node.
     * @param padding the padding to apply to the node when calculating its
     * size.
     */
    public void setPadding(Insets2 padding) {
        // All four sides are stored before the kit recomputes bounds; without a kit only the
        // fields change.
        paddingRight = padding.right;
        paddingLeft = padding.left;
        paddingTop = padding.top;
        paddingBottom = padding.bottom;

        if (registry.kit != null) {
            registry.kit.updateBounds(this);
        }
    }

    /**
     * Sets the margin of the node.
     * @param margin the margin to apply to the node when calculating its
     * size.
     */
    public void setMargins(Insets margin) {
        // Converts the insets and delegates, so the kit update happens only once.
        this.setMargins(new Insets2(margin));
    }

    /**
     * Sets the margin of the node.
     * @param margin the margin to apply to the node when calculating its
     * size.
     */
    public void setMargins(Insets2 margin) {
        marginLeft = margin.left;
        marginRight = margin.right;
        marginBottom = margin.bottom;
        marginTop = margin.top;

        if (registry.kit != null) {
            registry.kit.updateBounds(this);
        }
    }

    /**
     * Reads the serialized state; only version 0 is supported.
     */
    public void read(ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        // Fields must be read in exactly the order write stores them, with height before width.
        // Any version other than 0 raises UnsupportedVersionException before anything else is
        // read.
        byte ver = in.readByte();

        switch (ver) {
            case 0:
                super.read(in);
                visible = in.readBoolean();
                height = in.readDouble();
                width = in.readDouble();
                marginRight = in.readDouble();
                marginTop = in.readDouble();
                marginLeft = in.readDouble();
                marginBottom = in.readDouble();
                paddingRight = in.readDouble();
                paddingTop = in.readDouble();
                paddingLeft = in.readDouble();
                paddingBottom = in.readDouble();
                autoSize = in.readBoolean();

                break;

            default:
                throw new UnsupportedVersionException();
        }
    }

    /**
     * Writes the state, preceded by version byte 0.
     */
    public void write(ObjectOutputStream out)
            throws java.io.IOException {
        // The version byte goes first, then the superclass state, then these fields. A changed
        // order or an extra field needs a new version number and a matching case in read.
        out.writeByte((byte) 0);
        super.write(out);
        out.writeBoolean(visible);
        out.writeDouble(height);
        out.writeDouble(width);
        out.writeDouble(marginRight);
        out.writeDouble(marginTop);
        out.writeDouble(marginLeft);
        out.writeDouble(marginBottom);
        out.writeDouble(paddingRight);
        out.writeDouble(paddingTop);
        out.writeDouble(paddingLeft);
        out.writeDouble(paddingBottom);

        out.writeBoolean(autoSize);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static accessors give BoundsAdjuster direct field access. The Source, Target and Other
     * variants return the same fields as their plain counterparts, and each setter returns the
     * value it stored.
     */
    static boolean getVisible(NodeBounds f1) {
        return f1.visible;
    }

    static ViewRegistry getGraph(NodeBounds f1) {
        return f1.registry;
    }

    static double setMarginBottom(NodeBounds f1, double d) {
        return f1.marginBottom = d;
    }

    static double getBaseLeft(NodeBounds f1) {
        return f1.x;
    }

    static double getBaseWidth(NodeBounds f1) {
        return f1.frameWidth;
    }

    static double getBaseLeftSource(NodeBounds f1) {
        return f1.x;
    }

    static double getBaseWidthSource(NodeBounds f1) {
        return f1.frameWidth;
    }

    static double setMarginLeft(NodeBounds f1, double d) {
        return f1.marginLeft = d;
    }

    static double getBaseTop(NodeBounds f1) {
        return f1.y;
    }

    static double getBaseTopSource(NodeBounds f1) {
        return f1.y;
    }

    static double setMarginRight(NodeBounds f1, double d) {
        return f1.marginRight = d;
    }

    static double getBaseTopTarget(NodeBounds f1) {
        return f1.y;
    }

    static double getBaseHeight(NodeBounds f1) {
        return f1.frameHeight;
    }

    static double getBaseTopOther(NodeBounds f1) {
        return f1.y;
    }

    static double getBaseHeightSource(NodeBounds f1) {
        return f1.frameHeight;
    }

    static double setMarginTop(NodeBounds f1, double d) {
        return f1.marginTop = d;
    }

    static double getBaseLeftTarget(NodeBounds f1) {
        return f1.x;
    }

    static double getBaseLeftOther(NodeBounds f1) {
        return f1.x;
    }

    static boolean setVisible(NodeBounds f1, boolean d) {
        return f1.visible = d;
    }

    static ViewRegistry getGraphSource(NodeBounds f1) {
        return f1.registry;
    }

    static ViewRegistry getGraphOther(NodeBounds f1) {
        return f1.registry;
    }

    /**
     * Class cache for registerHandlers, null until the first load.
     */
    static Class kType;

    static Class dPType;

    static Class axType;

    static Class pqType;

    static Class puType;

    static Class xType;

    static Class pfType;
}
