// Cloud code of the Parse backend stand-in: saveNewOrder stores the order that the shop sends
// (name, phone_number, items, user_id, totalAmount, city) as an Orders object and returns its id.
Parse.Cloud.define('saveNewOrder', async (req) => {
  const order = new Parse.Object('Orders');
  for (const key of ['name', 'phone_number', 'items', 'user_id', 'totalAmount', 'city']) {
    order.set(key, req.params[key]);
  }
  await order.save(null, { useMasterKey: true });
  return order.id;
});
