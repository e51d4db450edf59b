/*
 * Hands out numeric instance ids to RequestChannel clients and maps them back, all under one
 * static lock. Three Vectors (clients, instanceIds and states) are kept in step, so one index
 * holds a client, its id and its state, and every add or remove touches all three at that index.
 * Ids come from allocateId, which reuses a released id from freeIds before drawing a new one from
 * nextId, or from register, which binds a caller-chosen id of 10001 or lower. reset, or clearAll,
 * creates the Vectors and must run before the other methods can use them.
 */
package unnamed;

import java.util.Vector;

public class InstanceIdPool {
    /**
     * The empty array serves only as the monitor for every synchronized block, so the Vectors and
     * nextId are always read and changed together.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Holds the last fresh id handed out. reset sets it back to 10001, so the first fresh id after
     * a reset is 10002.
     */
    private static int nextId = 10001;
    private static Vector clients;
    private static Vector instanceIds;
    /**
     * Ids released by removeClient or unregister wait here, and allocateId reuses them oldest
     * first.
     */
    private static Vector freeIds;
    /**
     * Each new entry's state starts at 0 until setState changes it.
     */
    private static Vector states;

    /**
     * A client already in the pool gets its existing id back, so repeated calls for one client
     * yield one id. New entries are refused once 10000 are held.
     */
    public static int allocateId(RequestChannel netClient) throws RequestException {
        int j;
        synchronized (lock) {
            int i = clients.indexOf(netClient);
            if (i >= 0) {
                j = ((Integer) instanceIds.get(i)).intValue();
            } else {
                // At most 10000 ids are held, and 10001..65535 spans 55535 values, so the search
                // below always finds a value not in use.
                if (instanceIds.size() >= 10000) {
                    throw new RequestException(
                            "size > 10000 , need remove unused NetWrokClinet");
                }
                if (!freeIds.isEmpty()) {
                    // Example: if 10002 and then 10003 are released, the next two new clients get
                    // 10002 and then 10003.
                    j = ((Integer) freeIds.remove(0)).intValue();
                } else {
                    // Fresh ids run 10002..65535, then wrap to 10001, after which the next fresh
                    // id is 10002 again. Ids still held in the pool are skipped.
                    do {
                        if (nextId < 65535) {
                            nextId += 1;
                        } else {
                            nextId = 10001;
                        }
                    } while (instanceIds.contains(Integer.valueOf(nextId)));
                    j = nextId;
                }
                clients.add(netClient);
                instanceIds.add(Integer.valueOf(j));
                states.add(Integer.valueOf(0));
            }
        }
        return j;
    }

    /**
     * Looks the entry up by id, not by client. It returns the removed client, or null when the id
     * is unknown.
     */
    public static RequestChannel removeClient(int i) {
        synchronized (lock) {
            int j = instanceIds.indexOf(Integer.valueOf(i));
            if (j >= 0) {
                instanceIds.remove(j);
                states.remove(j);
                // Only ids strictly between 10001 and 65535 are recycled. So 10002 goes back to
                // freeIds, while 10001, 65535 and ids bound through register do not.
                if (i > 10001 && i < 65535) {
                    freeIds.add(Integer.valueOf(i));
                }
                return (RequestChannel) clients.remove(j);
            } else {
                return null;
            }
        }
    }

    public static void clearAll() {
        reset();
    }

    /**
     * An id not in the pool is ignored.
     */
    public static void setState(int i, int j) {
        synchronized (lock) {
            int k = instanceIds.indexOf(Integer.valueOf(i));
            if (k >= 0) {
                states.set(k, Integer.valueOf(j));
            }
        }
    }

    /**
     * Binds a caller-chosen id to a client, first removing any entry that already holds that id
     * and any entry of that client, so afterwards each appears in exactly one entry. Ids dropped
     * here are not added to freeIds.
     */
    public static void register(RequestChannel netClient, int i) throws InstanceIdException {
        // This check needs no shared state, so it runs before the lock is taken.
        if (i > 10001) {
            throw new InstanceIdException("instanceID must <= 10001");
        }
        synchronized (lock) {
            int j = instanceIds.indexOf(Integer.valueOf(i));
            if (j >= 0) {
                instanceIds.remove(j);
                clients.remove(j);
                states.remove(j);
            }
            // The client is looked up afresh because the removal above shifts later indexes.
            j = clients.indexOf(netClient);
            if (j >= 0) {
                instanceIds.remove(j);
                clients.remove(j);
                states.remove(j);
            }
            clients.add(netClient);
            instanceIds.add(Integer.valueOf(i));
            states.add(Integer.valueOf(0));
        }
    }

    /**
     * Works like removeClient but looks up by client. It returns the id the client held, or -1
     * when it held none, and recycles the id under the same range rule.
     */
    public static int unregister(RequestChannel netClient) {
        synchronized (lock) {
            int i = clients.indexOf(netClient);
            if (i >= 0) {
                clients.remove(i);
                states.remove(i);
                int j = ((Integer) instanceIds.remove(i)).intValue();
                if (j > 10001 && j < 65535) {
                    freeIds.add(Integer.valueOf(j));
                }
                return j;
            } else {
                return -1;
            }
        }
    }

    /**
     * acquire and release are plain aliases of allocateId and unregister.
     */
    public static int acquire(RequestChannel netClient) throws RequestException {
        return allocateId(netClient);
    }

    public static int release(RequestChannel netClient) {
        return unregister(netClient);
    }

    public static RequestChannel findClient(int i) {
        synchronized (lock) {
            int j = instanceIds.indexOf(Integer.valueOf(i));
            if (j >= 0) {
                return (RequestChannel) clients.get(j);
            } else {
                return null;
            }
        }
    }

    /**
     * The first call creates the four Vectors with capacity 20. Later calls empty them, dropping
     * all clients, states and recycled ids.
     */
    public static void reset() {
        synchronized (lock) {
            nextId = 10001;
            if (instanceIds != null) {
                instanceIds.clear();
            } else {
                instanceIds = new Vector(20);
            }
            if (clients != null) {
                clients.clear();
            } else {
                clients = new Vector(20);
            }
            if (freeIds != null) {
                freeIds.clear();
            } else {
                freeIds = new Vector(20);
            }
            if (states != null) {
                states.clear();
            } else {
                states = new Vector(20);
            }
        }
    }

}
