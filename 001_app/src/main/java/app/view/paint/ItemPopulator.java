/*
 * Adds two entries to the host's entries list, a HostEntry and then a ContextEntry for the host's
 * context, and always reports success.
 */
package app.view.paint;

final class ItemPopulator implements Populator {
    private final EntryHost owner;

    ItemPopulator(EntryHost host) {
        this.owner = host;
    }

    public boolean populate() {
        this.owner.entries.add(new HostEntry(this.owner));
        this.owner.entries.add(new ContextEntry(this.owner, EntryHost.contextOf(this.owner)));
        return true;
    }

}
