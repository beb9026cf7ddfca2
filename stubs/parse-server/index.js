// Stand-in for the app's Parse backend: parse-server on the local PostgreSQL, listening on
// 127.0.0.1:1337/parse, with the cloud code in cloud/main.js. On its first start it adds a few
// shop items, so that the shop has something to offer. start.sh starts it.
const express = require('express');
const { ParseServer } = require('parse-server');

const port = 1337;
const serverURL = `http://127.0.0.1:${port}/parse`;

// Units with an Urdu name are offered by the shop; the items of the other units are not.
async function seed() {
  // first(), not count(): on PostgreSQL an unconstrained count is only the planner's estimate.
  if (await new Parse.Query('Item_Products').first({ useMasterKey: true })) return;
  const kg = new Parse.Object('Units', { name: 'kg', name_ur: 'کلو' });
  const pack = new Parse.Object('Units', { name: 'pack' });
  // One save at a time: parse-server 9 fails batch requests made from inside its own process.
  for (const object of [kg, pack, new Parse.Object('Item_Products', { name: 'Rice', price: 120, unit_id: kg }),
    new Parse.Object('Item_Products', { name: 'Sugar', price: 95, unit_id: kg }),
    new Parse.Object('Item_Products', { name: 'Biscuits', price: 30, unit_id: pack })]) {
    await object.save(null, { useMasterKey: true });
  }
}

(async () => {
  const server = new ParseServer({
    databaseURI: 'postgres://parse:parse@127.0.0.1:5432/parse', appId: 'ci', clientKey: 'k',
    masterKey: 'master', serverURL, mountPath: '/parse', cloud: __dirname + '/cloud/main.js',
    // A cloud function that saves an object fails in parse-server 9 with direct access.
    directAccess: false,
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', async () => {
    await seed();
    console.log(`parse-server on ${serverURL}`);
  });
})();
